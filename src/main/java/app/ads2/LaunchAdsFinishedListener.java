/*
 * Ends the launch-ad step when the launch ads finish; when no step was given, onFinished does
 * nothing.
 */
package app.ads2;

import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity;

/**
 * Told when the launch ads are done; for the launch-ad step it ends that step.
 */
public class LaunchAdsFinishedListener {
    public final TransLaunchFullAdsActivity launchStep;

    public LaunchAdsFinishedListener(TransLaunchFullAdsActivity launchStep) {
        this.launchStep = launchStep;
    }

    public void onFinished() {
        if (launchStep != null) {
            launchStep.finishTrans();
        }
    }
}
