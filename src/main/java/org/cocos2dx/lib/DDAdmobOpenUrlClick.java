package org.cocos2dx.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DDAdmobOpenUrlClick implements DialogInterface.OnClickListener
{
    private final DDAdmob owner;
    private final String my_url;
 
    DDAdmobOpenUrlClick(DDAdmob owner, String my_url)
    {
        this.owner = owner;
        this.my_url = my_url;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	// Set before the link takes the user out of the app.
    	owner.isSkipNextFGEvent = true;
    	if (my_url.indexOf("details?id=") >= 0) {
    		try {
	    		String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "market://details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	owner.activity_.startActivity( intent );
    		} catch(Exception e) {
    			String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
	                    "Open");
	        	owner.activity_.startActivity( intent );
    		}
    	} else { 
    		// Any other URL opens as given through the chooser.
    		String url;
    		if (my_url.indexOf("details?id=") >= 0) {
            	url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
            } else {
            	url = my_url;
            }
        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    "Open");
        	owner.activity_.startActivity( intent );
    	}
    	// Cleared only after startActivity returns; an exception from the chooser path leaves it
    	// true.
    	owner.isShowingDialog = false;
    }
}
