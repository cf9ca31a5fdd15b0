package money.app.fastorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import money.app.fastorder.ui.account.LoginActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README, "Start"): Robolectric creates the application from the
 * manifest, the stand-in server runs, and the launcher starts as on a phone. The first screens are
 * left as they are, and what the last one shows goes to target/start/ (screen.png, texts.txt).
 * Not a test: it runs only when named, `mvn -B test -Dtest=StartApp`. To drive further, add steps
 * to start() with AppDriver and the views' own calls (performClick, setText), then show().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws IOException {
        AppDriver.launch();
        Activity login = AppDriver.next(LoginActivity_.class);
        show(login);
    }

    /** Writes the screen as a PNG and its visible texts under target/start/, and prints the texts. */
    static void show(Activity activity) throws IOException {
        AppDriver.waitUntil("the screen to be laid out", () -> activity.getWindow().getDecorView().getWidth() > 0);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = String.join("\n", AppDriver.visibleTexts(activity));
        Files.write(new File(dir, "texts.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] " + activity.getClass().getSimpleName() + " shows:\n" + texts);
    }
}
