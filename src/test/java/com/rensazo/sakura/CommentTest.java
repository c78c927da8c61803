/*
 * Drives the comments of a product page: listing, adding a comment through a dialog, refusing
 * empty input, a one-time rating, replies, the expand and collapse of a comment's text, and
 * try-again toasts when calls fail. The helper `comments` opens a fresh ActivityComment from the
 * product page each time, so a re-open shows what the server now holds rather than what the screen
 * drew locally. The helper `write` fills and sends the new-comment dialog. Replies take the path
 * ActivityWaitInsertReplyComment, then ActivityShowReplyComment.
 */
package com.rensazo.sakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends ShopRun {

    /** Opens the comments of the product page through its comment button. */
    static ActivityComment comments(ActivityShow show) {
        // The comment button is used rather than building ActivityComment directly, so the screen
        // gets whatever the product page passes it.
        show.findViewById(R.id.btnComment).performClick();
        return open(ActivityComment.class);
    }

    /** Types into the new-comment dialog and sends it. */
    static void write(ActivityComment screen, String name, String text) {
        screen.findViewById(R.id.imgNewComment).performClick();
        // The name and comment fields exist only in the dialog that imgNewComment opens, so the
        // dialog is fetched after the tap.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtName)).setText(name);
        ((EditText) d.findViewById(R.id.edtComment)).setText(text);
        d.findViewById(R.id.btnInsertComment).performClick();
    }

    @Test
    public void newCommentIsSavedAndListedWithTheOthers() {
        String user = signedInAs(register("mina", "pass1", "09351110031"));
        // The first product in recyclerUniq carries one seeded comment, by sara.
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        ActivityComment screen = comments(show);
        LinearLayout rows = screen.findViewById(R.id.addcustomComment);
        assertEquals(1, rows.getChildCount());
        assertEquals("sara", text(rows.getChildAt(0), R.id.txtUser));
        write(screen, user, "دوربینش در شب هم خوب است");
        until(() -> toast().equals("نظر شما با موفقيت ثبت شد"));
        // The new comment is checked on a freshly opened screen. There it is the second row, after
        // the seeded one.
        LinearLayout again = comments(show).findViewById(R.id.addcustomComment);
        assertEquals(2, again.getChildCount());
        assertEquals(user, text(again.getChildAt(1), R.id.txtUser));
        assertEquals("دوربینش در شب هم خوب است", text(again.getChildAt(1), R.id.txtMatn));
    }

    @Test
    public void emptyCommentIsRefused() {
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        // With both fields empty the refusal toast appears at once, and a re-open still shows only
        // the seeded comment, so nothing was saved.
        write(comments(show), "", "");
        assertEquals("نام يا نظر خود را وارد کنيد", toast());
        assertEquals(1, ((LinearLayout) comments(show).findViewById(R.id.addcustomComment)).getChildCount());
    }

    @Test
    public void ratingOnceGivenCannotBeGivenAgain() {
        signedInAs(register("mina", "pass1", "09351110031"));
        ActivityShow show = product(R.id.recyclerUniq, 1, R.id.linUniq);
        ActivityComment screen = comments(show);
        RatingBar bar = screen.findViewById(R.id.rating);
        // Once the listener is attached the screen is ready for a rating, so setRating before this
        // point could be missed.
        until(() -> bar.getOnRatingBarChangeListener() != null);
        bar.setRating(4);
        screen.findViewById(R.id.submit).performClick();
        until(() -> toast().equals("امتیاز شما ثبت شد"));
        ActivityComment again = comments(show);
        // Once the user has a rating, the submit button becomes INVISIBLE and the bar is disabled
        // while showing the stored 4 stars.
        until(() -> again.findViewById(R.id.submit).getVisibility() == View.INVISIBLE);
        RatingBar given = again.findViewById(R.id.rating);
        assertEquals(4f, given.getRating(), 0);
        assertFalse(given.isEnabled());
        // The label for 4 stars includes its leading and trailing spaces, so the exact string is
        // compared.
        assertEquals(" بسیار خوب ", text(again, R.id.textRate2));
    }

    @Test
    public void replyIsSavedUnderItsComment() {
        ActivityShow show = product(R.id.recyclerUniq, 0, R.id.linUniq);
        LinearLayout rows = comments(show).findViewById(R.id.addcustomComment);
        // The reply link of the first comment goes through ActivityWaitInsertReplyComment before
        // the reply list appears.
        rows.getChildAt(0).findViewById(R.id.txtReply).performClick();
        open(ActivityWaitInsertReplyComment.class);
        ActivityShowReplyComment replies = open(ActivityShowReplyComment.class);
        LinearLayout list = replies.findViewById(R.id.LinShowComment);
        assertEquals(1, list.getChildCount());
        // The seeded comment already has one reply, from the shop's support name.
        assertEquals("پشتیبانی", ((CustomReplyComment) list.getChildAt(0)).txtUser.getText().toString());
        ((EditText) replies.findViewById(R.id.edtName)).setText("مینا");
        ((EditText) replies.findViewById(R.id.edtComment)).setText("با تشکر از پاسخ");
        replies.findViewById(R.id.btnInsertComment).performClick();
        until(() -> toast().equals("پاسخ شما ثبت شد"));
        rows.getChildAt(0).findViewById(R.id.txtReply).performClick();
        open(ActivityWaitInsertReplyComment.class);
        LinearLayout after = open(ActivityShowReplyComment.class).findViewById(R.id.LinShowComment);
        assertEquals(2, after.getChildCount());
        // The new reply shows as the second row on a fresh open of the reply list.
        assertEquals("مینا", ((CustomReplyComment) after.getChildAt(1)).txtUser.getText().toString());
    }

    @Test
    public void continueOpensACommentAndCloseShutsItAgain() {
        ActivityComment screen = comments(product(R.id.recyclerUniq, 0, R.id.linUniq));
        CustomComment row = (CustomComment) ((LinearLayout) screen.findViewById(R.id.addcustomComment)).getChildAt(0);
        assertEquals("ادامه مطلب", text(row, R.id.txtContinue));
        // The first tap sets the text height to WRAP_CONTENT and changes the label to the close
        // text. The second tap restores the fixed height of 100 and the continue label.
        row.txtContinue.performClick();
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, row.txtmatn.getLayoutParams().height);
        assertEquals("بستن", text(row, R.id.txtContinue));
        row.txtContinue.performClick();
        assertEquals(100, row.txtmatn.getLayoutParams().height);
        assertEquals("ادامه مطلب", text(row, R.id.txtContinue));
    }

    @Test
    public void aFailedCommentOrRatingAsksToTryAgainAndKeepsTheText() {
        signedInAs(register("mina", "pass1", "09351110031"));
        ActivityComment screen = comments(product(R.id.recyclerUniq, 1, R.id.linUniq));
        RatingBar bar = screen.findViewById(R.id.rating);
        until(() -> bar.getOnRatingBarChangeListener() != null);
        // From here the server call fails, so the comment send below gets the try-again toast.
        serverFails();
        write(screen, "mina", "دوربینش خوب است");
        untilToast("دوباره تلاش کنید");
        // The failed send leaves the dialog open with the typed comment still in edtComment, so
        // the user can resend without retyping.
        assertEquals("دوربینش خوب است", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edtComment));

        failing.stop(0);
        // Clearing toasts means the next untilToast can only match a toast raised by the rating
        // submit.
        ShadowToast.reset();
        bar.setRating(4);
        screen.findViewById(R.id.submit).performClick();
        untilToast("دوباره تلاش کنید");
    }

    @Test
    public void aFailedReplyKeepsItsTextAndAFailedLoadClosesTheWait() {
        LinearLayout rows = comments(product(R.id.recyclerUniq, 0, R.id.linUniq)).findViewById(R.id.addcustomComment);
        rows.getChildAt(0).findViewById(R.id.txtReply).performClick();
        open(ActivityWaitInsertReplyComment.class);
        ActivityShowReplyComment replies = open(ActivityShowReplyComment.class);
        serverFails();
        type(replies, R.id.edtName, "مینا");
        type(replies, R.id.edtComment, "با تشکر از پاسخ");
        click(replies, R.id.btnInsertComment);
        untilToast("دوباره تلاش کنید");
        // After a failed reply send, the typed text stays in the field.
        assertEquals("با تشکر از پاسخ", text(replies, R.id.edtComment));

        failing.stop(0);
        ShadowToast.reset();
        rows.getChildAt(0).findViewById(R.id.txtReply).performClick();
        // The wait screen's own load fails here too, and it shows the toast and finishes rather
        // than leaving a wait screen open.
        ActivityWaitInsertReplyComment wait = open(ActivityWaitInsertReplyComment.class);
        untilToast("دوباره تلاش کنید");
        assertTrue(wait.isFinishing());
    }
}
