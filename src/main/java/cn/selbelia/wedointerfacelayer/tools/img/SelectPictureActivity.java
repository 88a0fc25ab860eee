/*
 * Inflates the a_selectpicture layout and looks up its gv_pic GridView, keeping it in a field. No
 * adapter or data is bound to the grid here.
 */
package cn.selbelia.wedointerfacelayer.tools.img;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import cn.selbelia.wedointerfacelayer.R;

public class SelectPictureActivity extends Activity
{

    private GridView gv;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.a_selectpicture );

        initView();
    }

    private void initView()
    {
        gv = (GridView) findViewById( R.id.gv_pic );
    }

}
