// Stands in for Umeng's update SDK (com.umeng.update.UmengDialogButtonListener): a click on the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
