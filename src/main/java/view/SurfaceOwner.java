package view;

/** Owns the target that a surface is drawn into. */
public class SurfaceOwner {
    private final Object target;

    public SurfaceOwner(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }
}
