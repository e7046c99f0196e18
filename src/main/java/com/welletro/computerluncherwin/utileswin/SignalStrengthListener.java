/*
 * Stores each new GSM strength in gsmSignal and logs a rough quality rating. It then maps the
 * value to a bar level from 0 to 4 and passes that level to
 * LWinHomeLauncherActivity.setSignalLevelIcon.
 */
package com.welletro.computerluncherwin.utileswin;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

import com.welletro.computerluncherwin.LWinHomeLauncherActivity;

public class SignalStrengthListener extends PhoneStateListener {
    
    public int gsmSignal=0;
    
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        gsmSignal = signalStrength.getGsmSignalStrength();
        
        Log.e(SignalStrengthListener.class.getCanonicalName(), "------ gsm signal --> " + gsmSignal);
        // The default of 3 is kept only for values from 8 to 11; for example, 10 fails both inner
        // tests.
        int gsmLevel=3;
        if (gsmSignal > 30)
           Log.e(SignalStrengthListener.class.getCanonicalName(),"Signal GSM : Good");
        else if (gsmSignal > 20 && gsmSignal < 30)
            Log.e(SignalStrengthListener.class.getCanonicalName(),"Signal GSM : Avarage");
        else if (gsmSignal < 20 && gsmSignal > 3)
            Log.e(SignalStrengthListener.class.getCanonicalName(),"Signal GSM : Week");
        else if (gsmSignal < 3)
            Log.e(SignalStrengthListener.class.getCanonicalName(),"Signal GSM : Very week");

        // The value is negated before the level mapping; the logging above used the raw value.
        if(gsmSignal<0){
        	gsmSignal=-gsmSignal;
        }
        
        // 99 means the strength is unknown
        if(gsmSignal>2&&gsmSignal!=99){
			
			// For example, 15 gives level 4, 6 gives 2, 4 gives 1, and 2, 0 or 99 give 0.
			if(gsmSignal >= 12){
			    gsmLevel=4;
			}else{
				
				 if(gsmSignal < 8)
					{
						if(gsmSignal >= 5){
							gsmLevel=2;
						}else{
							gsmLevel=1;
						}
					}
				}
		}else{
			gsmLevel=0;
		}
        
        
        Log.e(SignalStrengthListener.class.getCanonicalName(),"getGsmLevel" + gsmLevel);
		LWinHomeLauncherActivity.setSignalLevelIcon(gsmLevel);

    }
}
