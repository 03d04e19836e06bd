/*
 * Finds the current foreground activity by reading ActivityThread's private activity records
 * through reflection, returning the first record whose paused flag is false, or null when every
 * record is paused.
 */
package in.mpo.mpbse;

import android.app.Activity;
import android.app.Application;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class AlertService extends Application{
	
	// Finds the first activity that is not paused through ActivityThread internals
	public static Activity getActivity() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, NoSuchFieldException {

	    // Every reflective step can throw, and all of those checked exceptions go straight to the
	    // caller rather than being caught here.
	    Class activityThreadClass = Class.forName("android.app.ActivityThread");
	    
	    Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
	   
	    Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
	    activitiesField.setAccessible(true);
	    
	    ArrayMap activitiesMap = (ArrayMap) activitiesField.get(activityThread);
	    // Records are visited in the map's own order, and the loop stops at the first one that is
	    // not paused.
	    for (Object activityRecord : activitiesMap.values()) {
	        Class activityRecordClass = activityRecord.getClass();
	        Field pausedField = activityRecordClass.getDeclaredField("paused");
	        pausedField.setAccessible(true);
	        if (!pausedField.getBoolean(activityRecord)) {
	            Field activityField = activityRecordClass.getDeclaredField("activity");
	            activityField.setAccessible(true);
	            return (Activity) activityField.get(activityRecord);
	        }
	    }

	    // Reached when the map is empty or every record is paused.
	    return null;  
	}

}
