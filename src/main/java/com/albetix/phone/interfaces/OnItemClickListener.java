/*
 * Item click callback passing the clicked item and its adapter position.
 */
package com.albetix.phone.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
