// Stand-in for the in-house RenderScript kernel image.blur.kernel.BlurKernelScript (not available: its
// compiled bitcode is not in the sources): creating it fails, as a missing script does, and the
// caller's own fallback (no preview) runs.
package image.blur.kernel;

import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;

public class BlurKernelScript {
    public BlurKernelScript(RenderScript rs) {
        throw new RSRuntimeException("BlurKernelScript: no compiled kernel is available");
    }

    public Script.KernelID getKernelId() {
        return null;
    }

    public Script.FieldID getBlurredTargetId() {
        return null;
    }

    public void destroy() {
    }
}
