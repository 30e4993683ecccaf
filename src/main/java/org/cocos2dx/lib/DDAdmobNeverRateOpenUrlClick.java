/*
 * Rate button of the rating dialog: it opens the store for the link from doRate, then calls
 * neverRate, clears isShowingDialog and resumes the game doRate paused. The link handling matches
 * DDAdmob.openURL.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DDAdmobNeverRateOpenUrlClick implements DialogInterface.OnClickListener
{
    private final DDAdmob ddAdmob;
    private final String my_url;
 
    DDAdmobNeverRateOpenUrlClick(DDAdmob owner, String my_url)
    {
        ddAdmob = owner;
        this.my_url = my_url;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	// Set before leaving the app for the store.
    	ddAdmob.isSkipNextFGEvent = true;
        if (my_url.indexOf("details?id=") >= 0) {
            try {
	    		String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "market://details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	ddAdmob.activity_.startActivity( intent );
            } catch (Exception e) {
	    		String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
	                    "Open");
	        	ddAdmob.activity_.startActivity( intent );
        	}
        } else {
        	// Links without the marker open unchanged through the chooser.
        	String url;
        	if (my_url.indexOf("details?id=") >= 0) {
        		url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
        	} else {
        		url = my_url;
        	}
        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    "Open");
        	ddAdmob.activity_.startActivity( intent );
        }
        // Reached after either path has started an activity; if the chooser start itself throws,
        // these steps are skipped.
        ddAdmob.neverRate();
    	ddAdmob.isShowingDialog = false;
    	ddAdmob.resumeGame();
    }
}
