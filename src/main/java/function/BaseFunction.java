package function;

public interface BaseFunction {
}
