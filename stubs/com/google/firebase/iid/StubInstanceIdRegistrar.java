// Stand-in for Firebase Instance ID's token service: registers a FirebaseInstanceIdInternal that issues this process's own messaging token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubInstanceIdRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.<Component<?>>singletonList(
                Component.builder(FirebaseInstanceIdInternal.class)
                        .factory(new ComponentFactory<FirebaseInstanceIdInternal>() {
                            @Override
                            public FirebaseInstanceIdInternal create(ComponentContainer container) {
                                return new InstanceId();
                            }
                        })
                        .build());
    }

    // The token is made on first request and kept until deleted; a token made after a deletion is a new one for the listeners.
    static final class InstanceId implements FirebaseInstanceIdInternal {

        /**
         * A new random id for each instance, held only in memory; the real Instance ID is stored
         * and kept across app restarts.
         */
        private final String id = UUID.randomUUID().toString();
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();
        private String token;
        private boolean deleted;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getToken() {
            String issued;
            boolean renewed;
            synchronized (this) {
                if (token != null) {
                    return token;
                }
                token = id + ":" + UUID.randomUUID().toString().replace("-", "");
                issued = token;
                renewed = deleted;
                deleted = false;
            }
            if (renewed) {
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(issued);
                }
            }
            return issued;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            if (token != null) {
                token = null;
                deleted = true;
            }
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
