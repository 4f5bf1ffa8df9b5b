/*
 * Holds a dialog's title, description and left and right button labels.
 */
package com.tools.flashlight;

class DialogLanguage {
    String title = "";
    String desc = "";
    String lbtn = "";
    String rbtn = "";

    public DialogLanguage(String title, String desc, String lbtn, String rbtn) {
        this.title = title;
        this.desc = desc;
        this.lbtn = lbtn;
        this.rbtn = rbtn;
    }
}
