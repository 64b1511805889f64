/*
 * Builds one MicroEmulator setup with no window, shared by every caller in the JVM: a no-UI
 * display, J2SE input and fonts, and record stores kept in memory. start() creates it on the first
 * call and returns the same Common after that. The overridden context and Common send MIDlet calls
 * into the public static fields: getAppProperty reads attributes, notifyDestroyed sets destroyed,
 * and platformRequest stores its URL in requested. Tests fill or read these fields instead of
 * using a real device.
 */
package testsupport;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.microemu.DisplayComponent;
import engineModule.MainMIDlet;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Sets up MicroEmulator's headless J2SE device with a memory record store, as Headless does. */
public final class Emulator {

    /**
     * Null until the first start(), then kept for the rest of the JVM.
     */
    private static Common common;
    /** The JAD attributes that MIDlet.getAppProperty answers with. */
    public static final Properties attributes = new Properties();
    /** Set when a MIDlet calls notifyDestroyed. */
    public static volatile boolean destroyed;
    /** The last URL a MIDlet asked the platform to open (MIDlet.platformRequest). */
    public static volatile String requested;

    /**
     * Synchronized so two first calls can't build two emulators. It never resets attributes,
     * destroyed or requested, so values left by an earlier caller are still there.
     */
    public static synchronized Common start() {
        if (common == null) {
            final DisplayComponent display = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final FontManager fonts = new J2SEFontManager();
            EmulatorContext context = new EmulatorContext() {
                // Built in the anonymous class's initializer so that the display gets this context
                // as its owner.
                private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                public DisplayComponent getDisplayComponent() { return display; }
                public InputMethod getDeviceInputMethod() { return input; }
                public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
                public FontManager getDeviceFontManager() { return fonts; }
                public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
                // Opens nothing: it records the URL and reports that the request was handled.
                public boolean platformRequest(String url) {
                    requested = url;
                    return true;
                }
            };
            common = new Common(context) {
                public String getAppProperty(String key) {
                    return attributes.getProperty(key);
                }

                public void notifyDestroyed(MIDletContext midlet) {
                    destroyed = true;
                }
            };
            // "--rms memory" keeps record stores in memory, so saved data lasts only while the
            // shared emulator does.
            List<String> params = new ArrayList<String>();
            params.add("--rms");
            params.add("memory");
            common.initParams(params, new DeviceEntry("Default device", null,
                    "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            // Images and resources are looked up through the current MIDlet's class: the game's.
            MIDletBridge.setCurrentMIDlet(new MainMIDlet());
        }
        return common;
    }
}
