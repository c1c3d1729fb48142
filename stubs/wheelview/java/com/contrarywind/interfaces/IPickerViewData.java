// Stand-in for WheelView's IPickerViewData (Contrarywind): the text a picker shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
