// Stand-in for the lifecycle library's LiveData (R8-renamed): f observes forever, j removes.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

import app.core.Observer;

public class F_2 {
    public final List<Observer> observers = new ArrayList<>();

    public void f(Observer observer) {
        observers.add(observer);
    }

    public void j(Observer observer) {
        observers.remove(observer);
    }
}
