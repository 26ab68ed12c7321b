/*
 * Stand-in for AlertView's OnItemClickListener (com.bigkoo.alertview), which no registry serves:
 * told which button of an AlertView was chosen.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * @param o        the AlertView
     * @param position index of the chosen button (destructive buttons first, then the others),
     *                 or -1 for cancel
     */
    void onItemClick(Object o, int position);
}
