package de.melvenix.apps.android.feiertage.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.function.Consumer;
import java.util.function.IntFunction;

import de.melvenix.apps.android.feiertage.persistence.AppDatabase;

/**
 * An add and edit screen's row: loading one switches to edit mode, and the screen is finished
 * once a write has reached the database. The database work runs on AppDatabase's executor.
 */
public abstract class EditViewModel<T> extends AndroidViewModel {

	protected final AppDatabase database;
	protected final MutableLiveData<T> item = new MutableLiveData<>();
	private final MutableLiveData<Boolean> editMode = new MutableLiveData<>(false);
	private final MutableLiveData<Boolean> finished = new MutableLiveData<>(false);

	protected EditViewModel(Application application) {
		super(application);
		database = AppDatabase.getInstance(application);
	}

	protected void load(IntFunction<T> reader, int id) {
		// setValue must run on the main thread, so load must be called there. Edit mode is set at
		// once, before the item arrives.
		editMode.setValue(true);
		// postValue, because this runs on the executor. The item stays null until the read is
		// done, and it stays null if the reader returns null.
		AppDatabase.databaseExecutor.execute(() -> item.postValue(reader.apply(id)));
	}

	protected void write(Consumer<T> writer, T value) {
		AppDatabase.databaseExecutor.execute(() -> {
			writer.accept(value);
			// Posted only after the writer returns. If the writer throws, finished stays false.
			finished.postValue(true);
		});
	}

	public LiveData<Boolean> getEditMode() {
		return editMode;
	}

	public LiveData<Boolean> getFinished() {
		return finished;
	}
}
