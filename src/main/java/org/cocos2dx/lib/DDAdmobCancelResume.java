/*
 * Cancel listener of the rating dialog from doRate: on back or outside tap it clears
 * isShowingDialog and resumes the paused game.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobCancelResume implements DialogInterface.OnCancelListener
{
    private final DDAdmob ddAdmob;
 
    DDAdmobCancelResume(DDAdmob owner)
    {
        ddAdmob = owner;
    }
 
    @Override
    public void onCancel(DialogInterface dialog)
    {
    	ddAdmob.isShowingDialog = false;
    	ddAdmob.resumeGame();
    }
}
