/*
 * Robolectric tests of the report screen, which lists the user's appointments. book() uses
 * ReserveTest's helpers to hold one of today's slots and press continue. openReport() reaches the
 * report from the home screen, and row() reads one list entry. Every test first calls
 * AppHost.freshProcess with a test server, and the helpers only work after that call, because they
 * talk to that server.
 */
package smr.qom.neddle_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Books today's slot at time with the subject at list position subject, the way a user does:
     * notice and tour, slot, subject, reserve, then continue. It ends by taking the started
     * payment Intent.
     */
    static void book(String time, int subject) throws Exception {
        reserve r = ReserveTest.ready(ReserveTest.enter());
        ReserveTest.tap(ReserveTest.slot(r, time));
        ReserveTest.chooseSubject(r, subject);
        ReserveTest.tap(r._reserve_btn.getObject());
        AppHost.clickDialogButton("ادامه");
        AppHost.nextStarted();
    }

    static report openReport() throws Exception {
        desktop d = DesktopTest.openDesktop();
        d._report_btn.getObject().performClick();
        return (report) AppHost.follow();
    }

    static TextView row(report r, int i) {
        // The list view holds its entries inside one child ViewGroup. Entry i's first child is the
        // TextView that carries the row's text, the same layout ReserveTest.slot reads.
        ViewGroup items = (ViewGroup) ((ViewGroup) r._report_rv.getObject()).getChildAt(0);
        return (TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void bookedAppointmentsAreListedAndOneOpensItsBill() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        // The two bookings give two report rows in booking order. The second hold gets reservation
        // number 1002, one more than the first.
        book("08:30", 1);
        book("10:00", 4);
        report r = openReport();
        assertEquals("تعداد نوبت ها : 2", r._count_lbl.getText());
        // shamsi(0) is today as yyyymmdd, and the row shows it as yyyy/mm/dd, built by the same
        // substring cuts.
        String today = AppHost.shamsi(0);
        String first = row(r, 0).getText().toString();
        assertTrue(first.contains(today.substring(0, 4) + "/" + today.substring(4, 6) + "/" + today.substring(6)));
        // Row 0 is the 08:30 booking with subject 1, still in the paying status, because book()
        // never finishes a payment.
        assertTrue(first.contains("08:30") && first.contains("سونوگرافی شکم و لگن") && first.contains("در حال پرداخت"));
        assertTrue(row(r, 1).getText().toString().contains("سونوگرافی تیروئید"));
        // Clicking a row opens the bill for that row's reservation, so the bill shows the second
        // booking's number and time.
        row(r, 1).performClick();
        bill b = (bill) AppHost.follow();
        assertTrue(b._bill_lbl.getText().contains("شماره رزرو: 1002"));
        assertTrue(b._bill_lbl.getText().contains("ساعت: 10:00"));
    }

    @Test
    public void userWithNoneSeesZero() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        // This number has no bookings on the fresh test server, so the count reads 0 and the list
        // container has no children.
        DesktopTest.storeUser("09120000002");
        report r = openReport();
        assertEquals("تعداد نوبت ها : 0", r._count_lbl.getText());
        assertEquals(0, ((ViewGroup) ((ViewGroup) r._report_rv.getObject()).getChildAt(0)).getChildCount());
    }

    @Test
    public void serverErrorsShowAMessage() throws Exception {
        AppHost.freshProcess(AppHost.testServer());
        DesktopTest.storeUser("09120000002");
        desktop d = DesktopTest.openDesktop();
        // The server stops after the home screen is open, so only the report's own request fails.
        AppHost.server.stop();
        d._report_btn.getObject().performClick();
        AppHost.follow();
        assertTrue(AppHost.dialogShows("ارتباط با سرور برقرار نشد"));
        // Setting bill's static reservation number lets the bill screen be launched directly,
        // without a report row. Its request then meets the same stopped server and shows the same
        // connection message.
        bill._reservation_no = 1001;
        AppHost.launch(bill.class, new android.content.Intent());
        assertTrue(AppHost.dialogShows("ارتباط با سرور برقرار نشد"));
    }
}
