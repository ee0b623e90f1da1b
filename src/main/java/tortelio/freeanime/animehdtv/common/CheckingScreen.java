package tortelio.freeanime.animehdtv.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import tortelio.freeanime.animehdtv.R;

public class CheckingScreen extends Activity {

    Button bt ;

    private int counting = 5;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        bt = findViewById(R.id.button);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counting--;
                bt.setText("Click (" +counting+")");
                if (counting ==0){
                    Intent intent = new Intent(CheckingScreen.this, ViewActicvity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    CheckingScreen.this.startActivity(intent);
                }
            }
        });
    }
}
