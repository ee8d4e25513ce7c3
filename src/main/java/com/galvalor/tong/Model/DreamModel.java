/*
 * Describes one entry by an index, up to three text slots (left, middle, right), a hide-line
 * switch, status, type, backColor, textColor and rightView ints, an optional raw list and a click
 * callback. The overloaded constructors each set index and a different subset of the other fields.
 * Whatever a constructor omits keeps its Java default (null, false or 0), except status, which
 * starts at -1. Every field can also be changed later through its setter. Nothing in this class
 * calls the stored OnClickListener; it is only held and handed back.
 */
package com.galvalor.tong.Model;

import java.util.ArrayList;
import java.util.List;

public class DreamModel {
    private int index;
    private String left;
    private String middle;
    private String right;
    private boolean hideLine;
    /**
     * Defaults to -1 rather than 0; only the two constructors with a status argument, or
     * setStatus, change it.
     */
    private int status = -1;
    private int type;
    private OnClickListener onClickListener;
    /**
     * Declared without an element type, so elements read from getList have to be cast by the
     * caller.
     */
    private ArrayList list;
    private int backColor;
    private int textColor;
    private int rightView;

    public DreamModel(int index){
        this.index=index;
    }
    public DreamModel(int index,String left){
        this.index=index;
        this.left=left;
    }
    /**
     * Keeps the caller's list itself when it is null or already an ArrayList, and otherwise copies
     * it into a new ArrayList. For example, a LinkedList of three items is copied, so later
     * changes to that LinkedList no longer show here, while an ArrayList argument stays shared
     * with the caller.
     */
    public DreamModel(int index,List list){
        this.index=index;
        this.list=(list==null||list instanceof ArrayList)?(ArrayList) list:new ArrayList(list);
    }
    public DreamModel(int index,String left,boolean hideLine,OnClickListener onClickListener){
        this.index=index;
        this.left=left;
        this.hideLine=hideLine;
        this.onClickListener=onClickListener;
    }
    /**
     * Unlike the List constructor, stores the given ArrayList reference directly, so the caller
     * and this object share one list.
     */
    public DreamModel(int index, ArrayList list,int backColor){
        this.index=index;
        this.list=list;
        this.backColor=backColor;
    }


    public DreamModel(int index, String left, int backColor, int textColor){
        this.index=index;
        this.left=left;
        this.backColor=backColor;
        this.textColor=textColor;
    }

    /**
     * The only constructor that sets rightView; hideLine is assigned false explicitly, which
     * matches its default.
     */
    public DreamModel(int index,String left,int rightView,int backColor,int textColor,OnClickListener onClickListener){
        this.index=index;
        this.left=left;
        this.hideLine=false;
        this.rightView=rightView;
        this.backColor=backColor;
        this.textColor=textColor;
        this.onClickListener=onClickListener;
    }
    /**
     * Fills left and right but leaves middle null.
     */
    public DreamModel(int index,String left,String right, OnClickListener onClickListener){
        this.index=index;
        this.left=left;
        this.hideLine=false;
        this.right=right;
        this.onClickListener=onClickListener;
    }
    public DreamModel(int index,String left,boolean hideLine){
        this.index=index;
        this.left=left;
        this.hideLine=hideLine;
    }
    public DreamModel(int index,String left,boolean hideLine,int status){
        this.index=index;
        this.left=left;
        this.hideLine=hideLine;
        this.status=status;
    }
    /**
     * The only constructor that sets type; every other one leaves it 0 until setType is called.
     */
    public DreamModel(int index,String left,boolean hideLine,int status,int type,OnClickListener onClickListener){
        this.index=index;
        this.left=left;
        this.hideLine=hideLine;
        this.status=status;
        this.onClickListener=onClickListener;
        this.type=type;
    }

    public DreamModel(int index,String left,String middle){
        this.index=index;
        this.left=left;
        this.middle=middle;
    }
    public DreamModel(int index,String left,String middle,boolean hideLine){
        this.index=index;
        this.left=left;
        this.middle=middle;
        this.hideLine=hideLine;
    }

    public DreamModel(int index,String left,String middle,String right, OnClickListener onClickListener){
        this.index=index;
        this.left=left;
        this.middle=middle;
        this.right=right;
        this.onClickListener=onClickListener;
    }
    public DreamModel(int index,String left,String middle,String right, OnClickListener onClickListener,boolean hideLine){
        this.index=index;
        this.left=left;
        this.middle=middle;
        this.right=right;
        this.onClickListener=onClickListener;
        this.hideLine=hideLine;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public boolean isHideLine() {
        return hideLine;
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's list; it is
     * null unless a list constructor or setList supplied one.
     */
    public ArrayList getList() {
        return list;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    /**
     * A callback with no arguments or result, supplied through a constructor or setOnClickListener
     * and kept in onClickListener.
     */
    public interface OnClickListener{
        public void onClick();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getRightView() {
        return rightView;
    }

    public void setRightView(int rightView) {
        this.rightView = rightView;
    }
}
