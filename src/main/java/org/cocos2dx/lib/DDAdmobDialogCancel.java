/*
 * Cancel listener for doAd's message dialog; it only clears isShowingDialog, since doAd never
 * paused the game.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobDialogCancel implements DialogInterface.OnCancelListener
{
    private final DDAdmob owner;
 
    DDAdmobDialogCancel(DDAdmob owner)
    {
        this.owner = owner;
    }
 
    @Override
    public void onCancel(DialogInterface dialog)
    {
    	owner.isShowingDialog = false;
    }
}
