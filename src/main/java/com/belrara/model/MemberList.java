/*
 * Base subclass carrying a list of MemberItem; the getter returns the stored list, which is null
 * until it is set.
 */
package com.belrara.model;

import java.util.List;

public class MemberList extends Base<MemberList> {

	private List<MemberItem> memberList;

	public List<MemberItem> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<MemberItem> memberList) {
		this.memberList = memberList;
	}
}
