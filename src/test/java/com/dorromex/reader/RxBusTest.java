/*
 * Checks that RxBus delivers each posted event only to subscribers of that event's class, and that
 * disposing a subscription stops delivery to it.
 */
package com.dorromex.reader;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

import com.dorromex.reader.event.ChangeSourceEvent;
import com.dorromex.reader.event.FlagEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void aPostReachesTheObserversOfItsClassOnly() {
        List<Object> flags = new ArrayList<>();
        List<Object> changes = new ArrayList<>();
        CompositeDisposable observers = new CompositeDisposable(
                RxBus.getInstance().observe(FlagEvent.class).subscribe(flags::add),
                RxBus.getInstance().observe(ChangeSourceEvent.class).subscribe(changes::add));
        FlagEvent flag = new FlagEvent(true);
        ChangeSourceEvent change = new ChangeSourceEvent();
        // The lists are checked right after posting without awaiting, so delivery is expected to
        // happen synchronously on the posting thread.
        RxBus.getInstance().post(flag);
        RxBus.getInstance().post(change);
        observers.dispose();
        // This event is posted after dispose, so it must not reach flags. Each list must hold
        // exactly its one earlier event.
        RxBus.getInstance().post(new FlagEvent(false));
        assertEquals(singletonList(flag), flags);
        assertEquals(singletonList(change), changes);
    }
}
