/*
 * Stores the activity and handler given by init and exposes static leaderboard, score and
 * achievement calls. The three that take IDs post to that handler, so init must run first.
 * nativeInitGameCenterFinished is implemented natively and is not static, so it has to be called
 * through jniHelper.
 */
package com.mirevik.extensions.gameservice;

import android.app.Activity;
import android.os.Handler;

public class GameServiceHelperJNI {
	static Handler handler;
	static Activity activity;
	static GameServiceHelperJNI jniHelper = new GameServiceHelperJNI();
	protected GameServiceHelperJNI(){
		
	}
	
	public static void init(Activity _activity, Handler _handler){
		activity = _activity;
		handler = _handler;
	}
	
	public native void nativeInitGameCenterFinished();
	
	public static void initGameCenter(){
	}
	
	
	public static void loginGameCenter(){
	}
	
	public static void showLeaderBoard(final String leaderBoardID){
		handler.post(new Runnable(){
			public void run(){
			}
		});
	}
	
	public static void submitScore(final String leaderBoardID,final String score){
		handler.post(new Runnable(){
			public void run(){
			}
		});
	}
	
	public static void submitArchievement(final String achievementID){
		handler.post(new Runnable(){
			public void run(){
			}
		});
	}
}
