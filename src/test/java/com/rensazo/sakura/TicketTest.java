/*
 * Robolectric tests drive the ticket screens: from the home screen to the ticket list, the
 * new-ticket form and a ticket's message thread. They check what the screens show (toasts,
 * RecyclerView rows, the unread marker) and also what the server stored, by calling its scripts
 * directly through call. Every test first signs a user in, either a newly registered one or the
 * seeded user "ali", whose single ticket Sk_1 already has an unread answer.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TicketTest extends ShopRun {

    @Test
    public void newTicketFromHomeOpensItsThreadAndTakesAFollowUp() {
        String user = signedInAs(register("tara", "pass1", "09351110026"));
        home().findViewById(R.id.txtTicket).performClick();
        open(ActivityTicket.class).findViewById(R.id.addTicket).performClick();
        ActivityAddTicket add = open(ActivityAddTicket.class);
        ((Spinner) add.findViewById(R.id.spinStatus)).setSelection(1);
        ((EditText) add.findViewById(R.id.edt_TileTicket)).setText("ارسال سفارش");
        ((EditText) add.findViewById(R.id.edt_Ticket)).setText("سفارشم کی می‌رسد؟");
        // The send reads priorityId, so the test waits until the spinner's index 1 has become "1";
        // the last assertion then finds status "1" on the server.
        until(() -> "1".equals(add.priorityId));
        add.findViewById(R.id.btn_SendTicket).performClick();

        ActivityQestionAnsewrTicket thread = open(ActivityQestionAnsewrTicket.class);
        // The success toast is checked only after the thread screen has opened, so sending must
        // both show the toast and open the thread.
        assertEquals("تیکت شما با موفقیت ارسال شد", toast());
        RecyclerView messages = thread.findViewById(R.id.MyRec);
        until(() -> messages.getChildCount() == 1);
        assertEquals("سفارشم کی می‌رسد؟", text(messages.getChildAt(0), R.id.question_ticket));
        thread.question_ticket.setText("ممنون"); // the form's field; the rows reuse its id
        thread.findViewById(R.id.send_ticket).performClick();

        // A freshly opened thread screen is read, so the two rows must come from the server, with
        // the follow-up second.
        RecyclerView again = open(ActivityQestionAnsewrTicket.class).findViewById(R.id.MyRec);
        until(() -> again.getChildCount() == 2);
        assertEquals("ممنون", text(again.getChildAt(1), R.id.question_ticket));
        String titles = call("ticketTitle.php", "email", user);
        // The JSON text is also passed as the failure message, so a failing run shows what the
        // server returned.
        assertTrue(titles, titles.contains("\"title\":\"ارسال سفارش\"") && titles.contains("\"status\":\"1\""));
    }

    @Test
    public void aTicketWithoutTitleIsNotSent() {
        String user = signedInAs(register("sina", "pass1", "09351110027"));
        home().findViewById(R.id.txtTicket).performClick();
        open(ActivityTicket.class).findViewById(R.id.addTicket).performClick();
        ActivityAddTicket add = open(ActivityAddTicket.class);
        ((EditText) add.findViewById(R.id.edt_Ticket)).setText("سلام");
        add.findViewById(R.id.btn_SendTicket).performClick();
        assertEquals("لطفا تمام اطلاعات را کامل کنید", toast());
        // An empty JSON list means the server stored no ticket for this user, so the missing title
        // stopped the request from being sent.
        assertEquals("[]", call("ticketTitle.php", "email", user));
    }

    @Test
    public void anUnreadAnswerIsMarkedInTheListUntilItsThreadIsOpened() {
        signedInAs("ali");
        home().findViewById(R.id.txtTicket).performClick();
        RecyclerView list = open(ActivityTicket.class).findViewById(R.id.RecyclerTicket);
        until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Sk_1", text(row, R.id.r_id_ticket));
        assertEquals("مهم", text(row, R.id.r_status_ticket));
        assertEquals(View.VISIBLE, row.findViewById(R.id.r_seen_ticket).getVisibility());

        row.findViewById(R.id.r_click_ticket).performClick();
        RecyclerView thread = open(ActivityQestionAnsewrTicket.class).findViewById(R.id.MyRec);
        until(() -> thread.getChildCount() == 1);
        assertEquals("سفارش شما امروز ارسال شد.", text(thread.getChildAt(0), R.id.answer_ticket));
        assertTrue(call("ticketTitle.php", "email", "ali").contains("\"seen\":\"1\""));
    }

    @Test
    public void aReusedRowShowsItsOwnMarkerAndAnswer() {
        signedInAs("ali");
        call("newticket.php", "user_id", "ali", "title", "مرجوعی", "status", "2", "question", "چطور مرجوع کنم؟");
        call("addticket.php", "id_ticket", "1", "question", "ممنون");
        RecyclerView list = screen(ActivityTicket.class, "email", "ali").findViewById(R.id.RecyclerTicket);
        until(() -> list.getChildCount() == 2);
        // The list order is not assumed, so the position of the unread Sk_1 is looked up.
        int unseen = text(list.getChildAt(0), R.id.r_id_ticket).equals("Sk_1") ? 0 : 1;
        // The ticket created above is stored as seen, so a view first bound to unread Sk_1 must
        // hide the marker once it is rebound to that ticket.
        assertEquals(View.GONE, reused(list, unseen, 1 - unseen).findViewById(R.id.r_seen_ticket).getVisibility());

        // Ticket id "1" is Sk_1, which now holds its seeded message and the follow-up "ممنون".
        RecyclerView thread = screen(ActivityQestionAnsewrTicket.class, "id", "1").findViewById(R.id.MyRec);
        until(() -> thread.getChildCount() == 2);
        View answered = reused(thread, 1, 0);
        // The follow-up has no answer, so its view, rebound to the answered first message, must
        // show the answer block again.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.linAnswer).getVisibility());
        assertEquals("سفارش شما امروز ارسال شد.", text(answered, R.id.answer_ticket));
    }

    @Test
    public void aFailedListOrNewTicketAsksToTryAgain() {
        signedInAs("ali");
        serverFails();
        ActivityTicket tickets = Robolectric.buildActivity(ActivityTicket.class).setup().get();
        untilToast("دوباره تلاش کنید");
        // A null adapter means no list was built from the failed reply.
        assertNull(((RecyclerView) tickets.findViewById(R.id.RecyclerTicket)).getAdapter());

        failing.stop(0);
        // Clearing the first toast keeps the next untilToast from being satisfied by the list's
        // earlier failure.
        ShadowToast.reset();
        tickets.findViewById(R.id.addTicket).performClick();
        ActivityAddTicket add = open(ActivityAddTicket.class);
        ((EditText) add.findViewById(R.id.edt_TileTicket)).setText("ارسال سفارش");
        ((EditText) add.findViewById(R.id.edt_Ticket)).setText("سفارشم کی می‌رسد؟");
        add.findViewById(R.id.btn_SendTicket).performClick();
        untilToast("دوباره تلاش کنید");
        // The form stays open after a failed send, so the user can try again.
        assertFalse(add.isFinishing());
    }
}
