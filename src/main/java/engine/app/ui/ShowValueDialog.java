/*
 * Displays an untitled dialog with two text choices and a close icon, all handled by this dialog's
 * own onClick. Choosing the asset view reports 1 and the server view reports 2 to the listener,
 * then the dialog is cancelled; the close icon only cancels. The listener is cast to
 * AboutUsActivity.ClickHandler.ValueHandler at click time, so the object passed in must implement
 * that type or the cast throws.
 */
package engine.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetor.vpn.R;

public final class ShowValueDialog extends Dialog implements View.OnClickListener  {
    public ValueClickListener listener;

    /**
     * Empty marker type; the callback method is reached only through the cast in onClick.
     */
    public interface ValueClickListener {


    }

    public ShowValueDialog(Activity activity, ValueClickListener listener) {

        super(activity);
        this.listener = listener;


    }

    @Override
    public final void onClick(View view) {

        if (view.getId() == R.id.show_asset_value ) {

            ((AboutUsActivity.ClickHandler.ValueHandler) listener).onValueSelected(1);
            cancel();


        } else if (view.getId() == R.id.show_server_value ) {



            ((AboutUsActivity.ClickHandler.ValueHandler) listener).onValueSelected(2);
            cancel();

        } else if (view.getId() == R.id.cross_prompt ) {


            cancel();

        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since the framework rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.diloag_showvalue);

        TextView showString = findViewById(R.id.show_server_value);
        TextView assetString = findViewById(R.id.show_asset_value);
        ImageView crossbtn = findViewById(R.id.cross_prompt);


        showString.setOnClickListener(this);
        assetString.setOnClickListener(this);
        crossbtn.setOnClickListener(this);



    }






}
