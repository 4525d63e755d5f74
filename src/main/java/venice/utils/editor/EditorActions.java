/*
 * Keeps an undo history of edits and exposes it as Undo and Redo actions. UndoHandler records each
 * edit it receives in the shared UndoManager. Every change to that history refreshes both actions,
 * since adding or undoing an edit changes what can be redone, and the reverse. Nothing is recorded
 * until the listener from getUndoHandler is registered somewhere; until then both actions stay
 * disabled.
 */
package venice.utils.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class EditorActions {
        UndoAction undoAction;
        RedoAction redoAction;
        UndoManager undo = new UndoManager();
        UndoableEditListener undoHandler = new UndoHandler();
	public EditorActions() {
		undoAction = new UndoAction();
		redoAction = new RedoAction();
	}
	AbstractAction getUndo() { return undoAction; } 
	AbstractAction getRedo() { return redoAction; } 
	
	UndoableEditListener getUndoHandler() {
		return undoHandler;
	}
	void resetUndoManager() {
		// Clears the history and refreshes both actions, which then show as disabled.
		undo.discardAllEdits();
		undoAction.update();
		redoAction.update();
	}
	
	class UndoAction extends AbstractAction {
		public UndoAction() {
			super("Undo");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
                    try {
                            // A failed undo is ignored; the updates below still bring both actions
                            // in line with the manager.
                            undo.undo();
                        } catch (CannotUndoException ex) {
                        }
                        update();
                        redoAction.update();
		}
		protected void update() {
                    // The action's text follows the manager's presentation name for the next undo
                    // and falls back to "Undo" when nothing is left to undo.
                    if(undo.canUndo()) {
                            setEnabled(true);
                            putValue(Action.NAME, undo.getUndoPresentationName());
                        }else {
                            setEnabled(false);
                            putValue(Action.NAME, "Undo");
                        }
		}
	}
	class RedoAction extends AbstractAction {
		public RedoAction() {
			super("Redo");
			setEnabled(false);
		}
		public void actionPerformed(ActionEvent e) {
                    try {
                            // As with undo, a failed redo is ignored and both actions are still
                            // refreshed.
                            undo.redo();
                        } catch (CannotRedoException ex) {
                        }
                        update();
                        undoAction.update();
		}
		protected void update() {
                    if(undo.canRedo()) {
                            setEnabled(true);
                            putValue(Action.NAME, undo.getRedoPresentationName());
                        }else {
                            setEnabled(false);
                            putValue(Action.NAME, "Redo");
                        }
		}
	}
	class UndoHandler implements UndoableEditListener {
                public void undoableEditHappened(UndoableEditEvent e) {
                    //Remember the edit and update the menus
                    undo.addEdit(e.getEdit());
                    undoAction.update();
                    redoAction.update();
                }
        }
}
