/*
 * Holds a hasMenu switch and six separately numbered lists of menuList entries, each with its own
 * getter and setter, plus a toString dump. Nothing ties hasMenu to the lists, so hasMenu can read
 * 0 while lists are filled. The unset state is hasMenu 0 with all six lists null.
 */
package com.belrara.model;

import java.util.List;

public class NewGuanlicangList extends Base<NewGuanlicangList>
{
	/**
	 * 是否有菜单 0:没有 1:有
	 */
	private int hasMenu;
	/**
	 * The element type menuList is used with its lowercase name as it stands; the suffixes 1 to 6
	 * only tell the six fields apart.
	 */
	private List<menuList> menuList1;

	private List<menuList> menuList2;

	private List<menuList> menuList3;

	private List<menuList> menuList4;

	private List<menuList> menuList5;

	private List<menuList> menuList6;

	public int getHasMenu()
	{
		return hasMenu;
	}

	public void setHasMenu(int hasMenu)
	{
		this.hasMenu = hasMenu;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show up in this object.
	 */
	public List<menuList> getMenuList1()
	{
		return menuList1;
	}

	public void setMenuList1(List<menuList> menuList1)
	{
		this.menuList1 = menuList1;
	}

	public List<menuList> getMenuList2()
	{
		return menuList2;
	}

	public void setMenuList2(List<menuList> menuList2)
	{
		this.menuList2 = menuList2;
	}

	public List<menuList> getMenuList3()
	{
		return menuList3;
	}

	public void setMenuList3(List<menuList> menuList3)
	{
		this.menuList3 = menuList3;
	}

	public List<menuList> getMenuList4()
	{
		return menuList4;
	}

	public void setMenuList4(List<menuList> menuList4)
	{
		this.menuList4 = menuList4;
	}

	public List<menuList> getMenuList5()
	{
		return menuList5;
	}

	public void setMenuList5(List<menuList> menuList5)
	{
		this.menuList5 = menuList5;
	}

	public List<menuList> getMenuList6()
	{
		return menuList6;
	}

	public void setMenuList6(List<menuList> menuList6)
	{
		this.menuList6 = menuList6;
	}

	@Override
	public String toString()
	{
		// Prints all six lists in numeric order, each through its own toString, with null lists
		// shown as null.
		return "NewGuanlicangList{" +
				"hasMenu=" + hasMenu +
				", menuList1=" + menuList1 +
				", menuList2=" + menuList2 +
				", menuList3=" + menuList3 +
				", menuList4=" + menuList4 +
				", menuList5=" + menuList5 +
				", menuList6=" + menuList6 +
				'}';
	}
}
