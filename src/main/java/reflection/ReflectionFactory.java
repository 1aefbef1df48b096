package reflection;

public class ReflectionFactory {
}
