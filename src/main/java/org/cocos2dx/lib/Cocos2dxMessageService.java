/*
 * Runs a background notifier for the game. Each start command rebuilds the notification, the
 * manager and a pending intent that opens XmsActivity in a new or reset task. Only the first start
 * creates the polling thread, which reads those same fields. Every minute the thread asks
 * getservermessage for text and posts a notification under a fresh id from 1000 upward, so
 * notifications pile up instead of replacing each other. Destroying the service ends the whole
 * process.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Start-only service: onBind returns null. The first start spawns a thread that polls for a
 * message every minute and posts it as a notification.
 */
public class Cocos2dxMessageService extends Service  {
	 @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }
	 private static final String TAG = Cocos2dxMessageService.class.getSimpleName();
	 /**
	  * Only stored and null-checked; the service itself uses its own application context.
	  */
	 private static android.content.Context sContext = null;
	 public static void setContext(Context context) {
        Log.d(TAG, "setContext");
        sContext = context;
        if (sContext == null) {
        	Log.d(TAG, "setContext err!!!!!");
        }
    }
	 private messagethread messagethread=null;
	 private Intent messageintent=null;
	 private PendingIntent messagependingintent=null;
	 /**
	  * Raised after each post, so the ids run 1000, 1001, 1002 and so on, and each message shows
	  * separately.
	  */
	 private int messagenotificationid=1000;
	 private Notification messagenotification=null;
	 private NotificationManager messagenotificatiomanager=null;
	 



	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	    	Log.d(TAG, "onStartCommand11");	    	
	        // Rebuilt on every start command; the running thread picks up the new objects at its
	        // next post.
	        messagenotification= new Notification();
	        messagenotification.icon=net.elririo.xms.uc.R.drawable.ic_launcher_uc;
	        messagenotification.tickerText="new messsage";
	        messagenotification.defaults=Notification.DEFAULT_SOUND;
	        messagenotificatiomanager =(NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	        
	        messageintent=new Intent(Intent.ACTION_MAIN);
	        messageintent.addCategory(Intent.CATEGORY_LAUNCHER);
	        messageintent.setClass(this, net.elririo.xms.XmsActivity.class);
	        messageintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        // Request code 0 and flags 0; the intent launches the game's main activity.
	        messagependingintent=PendingIntent.getActivity(this.getApplicationContext(), 0, messageintent, 0);   
	        
	        // The first start command creates the thread; later ones leave it running.
	        if(messagethread==null){
	        messagethread=new messagethread();
	        messagethread.isrunning=true;
	        messagethread.start();	       
	        }
	        return super.onStartCommand(intent, flags, startId);
	    }
	
	    @Override
	    public void onDestroy() {
	    	 // System.exit ends the whole process, taking the activity with it.
	    	 System.exit(0);
	        super.onDestroy();
	    }


	    class messagethread extends Thread{
	    	
	    	/**
	    	 * The loop keeps running while this is true; it is set true before start.
	    	 */
	    	public boolean isrunning=true;
	    	
	    	@Override
	    	public void run()
	    	{
	    		
	    		while(isrunning){
	    			try {
						// The thread sleeps first, so the first notification comes a full minute
						// after start; an interrupt prints its trace and the loop carries on.
						Thread.sleep(60*1000);
						
						String messagetxt=getservermessage();
						// Null or empty text skips this round without posting.
						if(messagetxt==null||"".equals(messagetxt))continue;
						// The body is "tttt" followed by the message text, e.g. "yes!" gives
						// "ttttyes!".
						messagenotification.setLatestEventInfo(getApplicationContext(), "new message", "tttt"+messagetxt, messagependingintent);
				        messagenotificatiomanager.notify(messagenotificationid,messagenotification);
				        messagenotificationid++;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
	    			
	    		}
	    	
	    	}
	    }
	    
	    public String  getservermessage()
	    {
	    	// Always returns "yes!", so a new notification is posted every minute.
	    	String value="yes!";
	    	
	    	return value;
	    }
}
