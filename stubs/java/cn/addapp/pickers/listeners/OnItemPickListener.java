// Stand-in for the addapp pickers library's item listener (not on Maven Central), written from the
// app's callers.
package cn.addapp.pickers.listeners;

/** Hears the item chosen in a SinglePicker and its position in the list. */
public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
