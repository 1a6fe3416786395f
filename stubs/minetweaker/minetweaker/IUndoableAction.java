package minetweaker;

/** Stand-in for MineTweaker's IUndoableAction: a script's change, undone on a script reload. */
public interface IUndoableAction {

    void apply();

    void undo();
}
