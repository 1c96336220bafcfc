/*
 * Returns the gap between an end time and a current time divided by 86400; for example, a gap of
 * 172800 yields 2.0.
 */
package smx.tracker.appskeystone.utility;

public class HardwareProtection {

    long lockEndTime = 0;
    double currentTime =0.0;

    public HardwareProtection (long end,double current) {

        lockEndTime = end;
        currentTime = current;
    }
    public double checkTheLicense() {

        double days = 0;

        days = (lockEndTime - currentTime)/(long)(24*3600);

        return days;
   }

}
