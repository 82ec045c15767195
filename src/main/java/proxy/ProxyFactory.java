package proxy;

/** The host API that creates camera objects. */
public class ProxyFactory {
}
