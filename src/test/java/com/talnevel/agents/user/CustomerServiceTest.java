/*
 * Opens customer service from the Me tab and checks that the hotline dialog lists one number and
 * that tapping it starts a dial intent. It then sends chat messages through the bot kit's input
 * views. A blank message adds nothing, while a real one clears the input and shows as the first
 * bubble. A chat screen opened afterwards still lists that message.
 */
package com.talnevel.agents.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.sytatia.botkit.R.id;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.account.customerservice.CustomerOnLineServiceActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.AgentServer;

/** Jobs 24 and 25: 联系客服 from the Me tab, its hotline dialog, and the online chat kept by the bot kit's MessageManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerServiceTest {

    private AgentServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        AppRunner.signOut();
        server.stop();
    }

    @Test
    public void hotlineDialsAndChatKeepsWhatIsSent() throws Exception {
        Activity service = Me.click(Me.open(server, "13800000001"), R.id.tvCustomerService);
        AppRunner.screenshot(service, "24-CustomerServiceActivity");
        service.findViewById(R.id.ivHotLineService).performClick();
        AppRunner.settle(500);
        // The hotline dialog is looked up by its fragment tag, "hotline".
        DialogFragment hotline = (DialogFragment) ((FragmentActivity) service).getSupportFragmentManager().findFragmentByTag("hotline");
        ViewGroup phones = hotline.getView().findViewById(R.id.llPhone);
        assertEquals(1, phones.getChildCount());
        phones.getChildAt(0).performClick();
        // The dial is read from the application's started activities, and its data must be a tel:
        // URI for the single listed number.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4008000001", call.getDataString());

        service.findViewById(R.id.ivOnlineService).performClick();
        Activity chat = AppRunner.next(1000);
        assertEquals(CustomerOnLineServiceActivity.class, chat.getClass());
        // The chat views come from the bot kit's R class, imported here as id.
        EditText input = chat.findViewById(id.pd_input_text);
        input.setText("  ");
        // Whitespace-only text is not sent, so the message list stays empty.
        chat.findViewById(id.pd_input_send).performClick();
        RecyclerView list = chat.findViewById(id.pd_message_list);
        assertEquals(0, list.getAdapter().getItemCount());
        input.setText("Where is my terminal?");
        chat.findViewById(id.pd_input_send).performClick();
        AppRunner.settle(300);
        AppRunner.screenshot(chat, "25-CustomerOnLineServiceActivity");
        assertEquals("", input.getText().toString());
        // The message text sits in the first child of the bubble's content container.
        ViewGroup bubble = list.getChildAt(0).findViewById(id.pd_message_content_back);
        assertEquals("Where is my terminal?", ((TextView) bubble.getChildAt(0)).getText().toString());

        // A new chat screen still shows the one message, so the history outlives the first
        // screen's views.
        RecyclerView again = Me.start(CustomerOnLineServiceActivity.class).findViewById(id.pd_message_list);
        assertEquals(1, again.getAdapter().getItemCount());
    }
}
