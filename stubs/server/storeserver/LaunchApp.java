// The app's host here: runs the launcher in Robolectric against the stand-in store until the main
// screen shows, then saves a screenshot of it to target/main-screen.png. Started by the README's
// start command (mvn test -Dtest=LaunchApp); the test runs leave it out.
package storeserver;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import com.example.ggxiaozhi.store.livingroom.R;
import com.example.ggxiaozhi.store.livingroom.StoreTestBase;
import com.example.ggxiaozhi.store.livingroom.mvp.viewnew.activity.MainNewActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends StoreTestBase {

    @Test
    public void launch() throws Exception {
        MainNewActivity main = start();
        VerticalGridView grid = main.findViewById(R.id.discover_recycler);
        // The pager asks for a second layout during the first one (to set its page); under native
        // graphics that request is not run by itself, so it is run here as a device would.
        main.findViewById(R.id.fragment_viewPage).requestLayout();
        waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true); // lets the icons arrive
            Thread.sleep(20);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen saved to target/main-screen.png");
    }
}
