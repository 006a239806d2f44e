/*
 * The start: the device stand-in (Device) launches the app from its launcher against the backend
 * replacement and prints what the app shows. On a first start it shows the city dialog, chooses
 * the city named by -Dcity (else the first listed) as a person would, and goes on to the screen
 * the app opens next. Run from the project root: mvn -q test -Dtest=Start
 */
package udshost;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Device device = new Device();
        device.launch();
        System.out.println(device.describe());
        if (Device.dialog() != null && Device.dialog().findViewById(R.id.list_city) != null) {
            RecyclerView cities = Device.dialog().findViewById(R.id.list_city);
            String wanted = System.getProperty("city", "");
            int chosen = 0;
            for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
                android.view.View item = cities.getLayoutManager().findViewByPosition(i);
                TextView row = item == null ? null : (TextView) item.findViewById(R.id.city);
                if (row != null && row.getText().toString().equalsIgnoreCase(wanted)) chosen = i;
            }
            device.tapRow(cities, chosen);
            System.out.println(device.describe());
        }
    }
}
