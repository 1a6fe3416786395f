package minetweaker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stanhebben.zenscript.annotations.ZenClass;
import stanhebben.zenscript.annotations.ZenMethod;

/**
 * Stand-in for MineTweaker3: keeps the classes scripts may call and the actions they applied. Its
 * scripts are only the statements the mod's classes offer: {@code mods.<...>.<Class>.<method>(args);}
 * with string, number and {@code [n, n, ...]} arguments.
 */
public class MineTweakerAPI {

    private static final Pattern CALL = Pattern.compile("\\s*([\\w.]+)\\.(\\w+)\\s*\\((.*)\\)\\s*", Pattern.DOTALL);
    private static final Pattern ARGUMENT = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|\\[([^\\]]*)\\]|([-+\\d.eE]+)");
    private static final Map<String, Class<?>> CLASSES = new HashMap<>();
    private static final Deque<IUndoableAction> APPLIED = new ArrayDeque<>();

    /** Makes a @ZenClass class callable from scripts under its name. */
    public static void registerClass(Class<?> clazz) {
        CLASSES.put(clazz.getAnnotation(ZenClass.class).value(), clazz);
    }

    /** Runs the action and keeps it, so that a script reload can undo it. */
    public static void apply(IUndoableAction action) {
        action.apply();
        APPLIED.push(action);
    }

    /** (host) /minetweaker reload: undoes every applied action, the newest first, and runs the scripts again. */
    public static void reload(File scriptFolder) throws IOException {
        while (!APPLIED.isEmpty()) {
            APPLIED.pop().undo();
        }
        runScripts(scriptFolder);
    }

    /** (host) Runs the statements of the folder's *.zs files, in file name order. */
    public static void runScripts(File scriptFolder) throws IOException {
        File[] files = scriptFolder.listFiles((dir, name) -> name.endsWith(".zs"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*(//|#).*$", "");
            for (String statement : splitStatements(text)) {
                try {
                    run(statement);
                } catch (Exception e) {
                    System.out.println("minetweaker: " + file.getName() + ": " + statement.trim() + ": " + e);
                }
            }
        }
    }

    private static List<String> splitStatements(String text) {
        List<String> statements = new ArrayList<>();
        boolean inString = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                inString = !inString;
            } else if (c == ';' && !inString) {
                statements.add(text.substring(start, i));
                start = i + 1;
            }
        }
        if (!text.substring(start).trim().isEmpty()) {
            statements.add(text.substring(start));
        }
        return statements;
    }

    private static void run(String statement) throws ReflectiveOperationException {
        Matcher call = CALL.matcher(statement);
        if (!call.matches() || !CLASSES.containsKey(call.group(1))) {
            throw new IllegalArgumentException("not a call of a registered class");
        }
        List<Matcher> arguments = new ArrayList<>();
        Matcher argument = ARGUMENT.matcher(call.group(3));
        while (argument.find()) {
            arguments.add(ARGUMENT.matcher(argument.group()));
            arguments.get(arguments.size() - 1).matches();
        }
        for (Method method : CLASSES.get(call.group(1)).getMethods()) {
            // The first method with the right name and argument count is taken whatever its
            // parameter types, unlike ZenScript, which chooses an overload by the argument types.
            if (method.getName().equals(call.group(2)) && method.isAnnotationPresent(ZenMethod.class) && method.getParameterCount() == arguments.size()) {
                Object[] values = new Object[arguments.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(arguments.get(i), method.getParameterTypes()[i]);
                }
                method.invoke(null, values);
                return;
            }
        }
        throw new NoSuchMethodException(call.group(2) + " with " + arguments.size() + " arguments");
    }

    private static Object convert(Matcher argument, Class<?> type) {
        if (type == String.class) {
            return argument.group(1).replaceAll("\\\\(.)", "$1");
        } else if (type == int.class) {
            return (int) Double.parseDouble(argument.group(3));
        } else if (type == double.class) {
            return Double.parseDouble(argument.group(3));
        }
        String[] parts = argument.group(2).trim().isEmpty() ? new String[0] : argument.group(2).split(",");
        double[] array = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            array[i] = Double.parseDouble(parts[i].trim());
        }
        return array;
    }
}
