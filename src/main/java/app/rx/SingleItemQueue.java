package app.rx;

import reactive.Observer;

public class SingleItemQueue<T> extends AbstractQueue<T> {
    public final Observer<? super T> downstream;
    public T value;

    public SingleItemQueue(Observer<? super T> subscriber){
        downstream = subscriber;
    }

    @Override
    public final T poll(){
        // Hands out the value only in state 16, and only once, then moves to 32.
        int state = get();
        if(state == 16){
            T value = this.value;
            this.value = null;
            lazySet(32);
            return value;
        }
        else {
            return null;
        }
    }

    @Override
    public final void clear(){
        lazySet(32);
        value = null;
    }

    @Override
    public final boolean isEmpty(){
        return get() != 16;
    }

    @Override
    public void dispose(){
        // State 4 marks it disposed; the value is dropped.
        set(4);
        value = null;
    }

    @Override
    public final int getPriority(int requestedMode){
        // Accepts only a mode with bit 2 set: it then enters state 8 and reports mode 2.
        if((requestedMode & 2) != 0){
            lazySet(8);
            return 2;
        }
        return 0;
    }
}
