/*
 * Runs on the UI thread for DDAdmob.doShare: it builds an ACTION_SEND intent, attaches a PNG file
 * when a path is given, shows a "Share" chooser and then marks the owner's isSkipNextFGEvent.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class DDAdmobShareRunnable implements Runnable
{
    final DDAdmob admob;
 
    private final String pngPath_;
    private final String subject_;
    private final String text_;
 
    DDAdmobShareRunnable(DDAdmob owner, String pngPath, String subject, String text)
    {
        this.admob = owner;
        this.pngPath_ = pngPath;
        this.subject_ = subject;
        this.text_ = text;
    }
 
    @Override
    public void run()
    {
    	Intent shareIntent = new Intent(Intent.ACTION_SEND); 
		// A non-null path switches the MIME type to image/png; the subject and text extras are
		// added either way.
		if (pngPath_ != null) {
			shareIntent.setType("image/png");
		} else {
			shareIntent.setType("text/plain");
		}
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject_);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text_);
		
		
		if (pngPath_ != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pngPath_)));
		}
		// The flag goes on the intent handed to the chooser, while the chooser itself is started
		// from the activity.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		admob.activity_.startActivity(Intent.createChooser(shareIntent, "Share"));
		
		
    	// Set after startActivity returns, whereas the click handlers set it before opening a
    	// link.
    	admob.isSkipNextFGEvent = true;
    }
}
