package dl.internal;

/**
 * Base of the app's function objects; records how many arguments the function takes.
 */
public abstract class FunctionBase {

    private final int arity;

    protected FunctionBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
