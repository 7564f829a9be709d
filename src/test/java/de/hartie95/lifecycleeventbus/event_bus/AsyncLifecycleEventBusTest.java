package de.hartie95.lifecycleeventbus.event_bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.eventbus.Subscribe;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's event bus (the stand-in in stubs/; no app class that uses it is in the build yet):
 * an event posted by one part reaches the {@code @Subscribe} method of a subscriber in another, on
 * the bus's executor, and no longer once that subscriber has unregistered.
 */
public class AsyncLifecycleEventBusTest {

    static class MessageDeleted {
        final long messageId;

        MessageDeleted(long messageId) {
            this.messageId = messageId;
        }
    }

    static class ChatList {
        final List<Long> deleted = new CopyOnWriteArrayList<>();
        final CountDownLatch delivered = new CountDownLatch(1);

        @Subscribe
        public void onMessageDeleted(MessageDeleted event) {
            deleted.add(event.messageId);
            delivered.countDown();
        }
    }

    @Test
    public void postedEventReachesRegisteredSubscriberUntilItUnregisters() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        EventBus bus = new AsyncLifecycleEventBus(executor);
        ChatList chatList = new ChatList();
        bus.register(chatList);

        bus.post(new MessageDeleted(7));
        assertTrue(chatList.delivered.await(5, TimeUnit.SECONDS));

        bus.unregister(chatList);
        bus.post(new MessageDeleted(8));
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of(7L), chatList.deleted);
    }
}
