package com.galvalor.tong.Listener;

/**
 * One call hands over all three positions of a tap inside a nested list.
 */
public interface ItemListener {
    /**
     *@param position
     *子项position
     *@param parentposition
     *父项position
     *@param childPosition
     *子项内部item项的position
     */
    void clicklisnter(int position,int parentposition, int childPosition);
}
