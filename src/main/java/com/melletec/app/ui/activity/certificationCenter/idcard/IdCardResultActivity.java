/*
 * Shows the images from an ID card capture passed in by intent: onCreate sets the window style and
 * reads the card side, then initViews decodes the card image and, for the front side only, the
 * portrait, printing each bitmap's size. The next button just closes the screen.
 */
package com.melletec.app.ui.activity.certificationCenter.idcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.idcardquality.bean.IDCardAttr;
import com.melletec.app.R;

public class IdCardResultActivity extends Activity implements View.OnClickListener {

    private ImageView idCardImage;
    private ImageView portraitImage;
    private TextView portraitSizeText;
    private TextView idCardSizeText;
    IDCardAttr.IDCardSide side;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags go on before super.onCreate and setContentView: a translucent status bar
        // from KitKat on, full screen below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_resutl);
        // A missing extra defaults to 0, which means the front side; any other value, not only 1,
        // counts as the back.
        int sideInt = getIntent().getIntExtra("side", 0);
        side = sideInt == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.result_next) {
            finish();
        }
    }

    void initViews() {
        idCardImage = (ImageView) findViewById(R.id.result_idcard_image);
        portraitImage = (ImageView) findViewById(R.id.result_portrait_image);
        idCardSizeText = (TextView) findViewById(R.id.result_idcard_size);
        portraitSizeText = (TextView) findViewById(R.id.result_portrait_size);
        View nextButton = findViewById(R.id.result_next);
        nextButton.setOnClickListener(this);

        // The idcardImg extra must be present and decodable, since its length and the decoded
        // bitmap are used without a null check.
        byte[] idCardBytes = getIntent().getByteArrayExtra("idcardImg");
        Bitmap bmp = BitmapFactory.decodeByteArray(idCardBytes, 0, idCardBytes.length);
        idCardImage.setImageBitmap(bmp);
        // Size is shown as width, underscore, height; a 640 by 400 bitmap shows 640_400.
        idCardSizeText.setText(bmp.getWidth() + "_" + bmp.getHeight());

        // On the back side the portrait views are left as the layout defines them.
        if (side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
            byte[] portraitBytes = getIntent().getByteArrayExtra("portraitImg");
            bmp = BitmapFactory.decodeByteArray(portraitBytes, 0, portraitBytes.length);
            portraitImage.setImageBitmap(bmp);
            portraitSizeText.setText(bmp.getWidth() + "_" + bmp.getHeight());
        }
    }

}
