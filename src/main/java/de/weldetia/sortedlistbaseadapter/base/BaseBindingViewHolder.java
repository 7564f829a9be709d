package de.weldetia.sortedlistbaseadapter.base;

import androidx.databinding.ViewDataBinding;

/**
 * ViewHolder for inflating and binding the dataBinding Variable of a SortedListBaseAdapter's item
 * It provides a method to actually perform the binding.
 * @param <Model>       {@link SortedListBaseElement}  type that contains all information for correct display of the element
 * @param <BindingType> {@link ViewDataBinding}
 */
public abstract class  BaseBindingViewHolder<Model, BindingType extends ViewDataBinding> extends BaseViewHolder<Model>
{
    protected BindingType binding;

    /**
     * Return the dataBinding variable of the SortedListBaseAdapter's item, which is used for binding.
     *
     * @return the variableId from Generated DataBinding, this Id is used to bind the View.
     */
    public abstract int getVariableId();

    @Override
    public void bind(Model model, boolean animated)
    {
        // The model is bound to the variable id given by subclasses; the animated flag is ignored
        // here.
        binding.setVariable(getVariableId(), model);
    }

    @Override
    public void unbind()
    {
        // Clearing the variable to null stops a recycled holder from keeping the previous model.
        binding.setVariable(getVariableId(), null);
    }

    /**
     * Returns the generated {@link ViewDataBinding} view binding
     *
     * @return returns the view binding typed dynamically
     */
    public BindingType getBinding()
    {
        return binding;
    }

    /**
     * The ViewHolder for a DataBinding Item.
     *
     * @param binding the DataBinding which holds all Views
     */
    public BaseBindingViewHolder(BindingType binding)
    {
        // The binding must be non-null, because its root view becomes the holder's item view.
        super(binding.getRoot());
        this.binding = binding;
    }
}
