package app.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * パラメータ付きViewModelを生成するファクトリ。
 *
 * @param <VM> 生成するViewModelの型
 * @param <Parameter> 生成時に渡すパラメータの型
 */
public interface ParameterizedViewModelFactory<VM extends ViewModel, Parameter> {
    /**
     * Builds a new ViewModel of type VM from the given parameter.
     */
    VM create(Parameter p);
}
