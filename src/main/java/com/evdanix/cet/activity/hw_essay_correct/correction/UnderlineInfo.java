/*
 * Describes one underlined range [startIndex, endIndex) plus drawing flags. copy() and clone()
 * both return a shallow Object.clone copy that shares text.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction;

// 纯下划线
public class UnderlineInfo implements Cloneable {
    public int startIndex; // 包含
    public int endIndex; // 不包含
    public boolean doubleUnderline; // 双划线
    public boolean selected; // 选中
    public CharSequence text;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public UnderlineInfo copy() throws CloneNotSupportedException {
        return (UnderlineInfo) super.clone();
    }
}
