/*
 * Later button of the rating dialog: it clears isShowingDialog and resumes the game without
 * calling neverRate, so the choice is not recorded.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobResumeClick implements DialogInterface.OnClickListener
{
    private final DDAdmob ddAdmob;
 
    DDAdmobResumeClick(DDAdmob owner)
    {
        ddAdmob = owner;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	ddAdmob.isShowingDialog = false;
    	ddAdmob.resumeGame();
    }
}
