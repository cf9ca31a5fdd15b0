package money.app.fastorder.ui;

import androidx.appcompat.app.AppCompatActivity;

import org.androidannotations.annotations.EActivity;

import money.app.fastorder.R;

/**
 * Shown when the server's certificate fails the SSL handshake: says that the connection is not
 * secure.
 */
@EActivity(R.layout.activity_unsecured_network)
public class UnsecuredNetworkActivity extends AppCompatActivity {
}
