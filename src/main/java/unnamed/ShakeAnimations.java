/*
 * Builds, without starting, a rotation animator that rocks a view side to side and then holds it
 * still. The caller sets the duration and starts it.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ShakeAnimations {
    public static ObjectAnimator shake(View view,
                                                float shakeDegrees) {
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        // Swings reach three times shakeDegrees. With 2, the view turns to -6, 0, 6, 0, -6, 0, 6
        // degrees at 10% steps, then stays at 0 from 80% to the end.
        Keyframe kf1 = Keyframe.ofFloat(.10f, -3 * shakeDegrees);
        Keyframe kf2 = Keyframe.ofFloat(.20f, 0 * shakeDegrees);
        Keyframe kf3 = Keyframe.ofFloat(.30f, 3 * shakeDegrees);
        Keyframe kf4 = Keyframe.ofFloat(.40f, 0 * shakeDegrees);
        Keyframe kf5 = Keyframe.ofFloat(.50f, -3 * shakeDegrees);
        Keyframe kf6 = Keyframe.ofFloat(.60f, 0 * shakeDegrees);
        Keyframe kf7 = Keyframe.ofFloat(.70f, 3 * shakeDegrees);
        Keyframe kf8 = Keyframe.ofFloat(.80f, 0 * shakeDegrees);
        Keyframe kf9 = Keyframe.ofFloat(.90f, 0 * shakeDegrees);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pvhRotation =
                PropertyValuesHolder.ofKeyframe("rotation", kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
    }
}
