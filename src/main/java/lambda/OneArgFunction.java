package lambda;

public interface OneArgFunction {
    Object invoke(Object argument);
}
